/*
 * Has no fields or methods, so an instance holds nothing.
 */
package com.taltevo.rest.techpark.punch;

public class ListPunchStatusMembersResponse {
}
