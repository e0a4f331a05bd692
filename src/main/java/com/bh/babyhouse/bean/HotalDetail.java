/*
 * Declares an empty Serializable class with no fields or methods of its own.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class HotalDetail implements Serializable {
}
