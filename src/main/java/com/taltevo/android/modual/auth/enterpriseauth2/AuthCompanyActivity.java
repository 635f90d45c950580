/*
 * Declares a class with no fields or methods; it inherits only Object's members.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

public class AuthCompanyActivity {
}
