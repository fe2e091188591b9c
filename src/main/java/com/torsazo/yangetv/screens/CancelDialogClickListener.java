/*
 * Dismisses the login or subscribe alert that LoginResponseListener builds; the parent reference
 * is stored but not used here.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

class CancelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LoginResponseListener parent;
  
  CancelDialogClickListener(LoginResponseListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
