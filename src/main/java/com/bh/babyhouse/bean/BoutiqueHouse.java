/*
 * Declares an empty package-private class that only code in this package can reference.
 */
package com.bh.babyhouse.bean;

class BoutiqueHouse {
}
