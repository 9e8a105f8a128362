/*
 * An empty FileProvider subclass that can be declared as its own provider.
 */
package com.pelvino.www.fangjiatong.helper;

import androidx.core.content.FileProvider;

public class PdfProvider extends FileProvider {

}
