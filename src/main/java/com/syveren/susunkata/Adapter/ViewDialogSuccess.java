package com.syveren.susunkata.Adapter;

/**
 * The same dialog as ViewDialogFailed: only the message that the game gives it differs.
 */
public class ViewDialogSuccess extends ViewDialogFailed {
}
