/*
 * Declares an empty class whose only constructor is the default no-argument one.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

public class EnterpriseAuthVerifyingFragment {
}
