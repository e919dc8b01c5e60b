package com.google.android.material.sidesheet;

/*
 * Stand-in for Material Components' SheetCallback (an AAR this build can't use): the listener
 * type of a sheet's state and slide changes. Nothing calls it here, so it declares no member.
 */
public interface SheetCallback {
}
