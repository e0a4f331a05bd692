/*
 * Subclasses the AndroidX FileProvider unchanged, giving the app its own provider class.
 */
package com.bh.babyhouse.app;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
