/*
 * Gives a file chooser's root layout, its context, and current folder-name setter.
 */
package com.dorletia.afiledialog;

import android.content.Context;
import android.widget.LinearLayout;

interface FileChooser
{
  public LinearLayout getRootLayout() ;

  public Context getContext() ;
  public void setCurrentFolderName(String folderPath) ;
}
