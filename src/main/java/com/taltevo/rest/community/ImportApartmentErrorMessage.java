/*
 * Groups the fixed English messages used to report invalid rows when apartments are imported. Each
 * one covers a single check: building name, apartment, floor, area or living status.
 */
package com.taltevo.rest.community;

/**
 * Fields declared in an interface are implicitly public, static and final, so these constants can
 * be used without any instance.
 */
public interface ImportApartmentErrorMessage {

    String ERROR_BUILDING_NAME_EMPTY_MESSAGE = "building name cannot be empty";

    String ERROR_APARTMENT_EMPTY_MESSAGE = "apartment cannot be empty";

    String ERROR_APARTMENT_FLOOR_FORMAT_MESSAGE = "apartment floor format is wrong";

    String ERROR_APARTMENT_FLOOR_BIGGER_THAN_BUILDING_MESSAGE = "apartment floor is bigger than building floor number";

    /**
     * Used when an apartment and building pair equals data found later on, so that row is not
     * saved.
     */
    String ERROR_APARTMENT_BUILDING_EQUAL_TO_AFTER_MESSAGE = "apartment and building equal to after data , cannot save for it";

    String ERROR_FLOOR_NUMBER_NEGATIVE_MESSAGE = "apartment floor cant not be negative , cannot save for it";

    String ERROR_AREA_EMPTY_MESSAGE = "area cannot be empty";

    String ERROR_AREA_FORMAT_MESSAGE = "area format is wrong";

    String ERROR_LIVING_STATUS_EMPTY_MESSAGE = "living status cannot be empty";

    /**
     * Living status has two distinct messages: one for a value outside the defined set and a
     * general one for a wrong value.
     */
    String ERROR_LIVING_STATUS_NOT_DEFINE_MESSAGE = "living status is wrong, not in define";

    String ERROR_LIVING_STATUS_NOT_TRUE_MESSAGE = "living status is wrong";

    String ERROR_FLOOR_NUMBER_FORMAT_MESSAGE = "floor number format is wrong";
}
