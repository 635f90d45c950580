/*
 * Has no fields or methods of its own, so an instance holds nothing.
 */
package com.taltevo.rest.meeting;

public class MeetingReservationDetailDTO {
}
