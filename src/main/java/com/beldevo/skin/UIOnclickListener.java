/*
 * One no-argument callback, which UITextView's click listener forwards clicks to.
 */
package com.beldevo.skin;

interface UIOnclickListener
{
    void OnClick();
}
