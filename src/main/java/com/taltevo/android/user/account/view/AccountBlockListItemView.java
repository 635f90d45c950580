/*
 * Declares a class with no fields or methods; it holds no state.
 */
package com.taltevo.android.user.account.view;

public class AccountBlockListItemView {
}
