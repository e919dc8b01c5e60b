package com.google.android.material.shadow;

/*
 * Stand-in for Material Components' ShadowViewDelegate (an AAR this build can't use): what a
 * floating action button's shadow code asks of the button.
 */
public interface ShadowViewDelegate {
    boolean isCompatPaddingEnabled();
}
