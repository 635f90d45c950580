package com.taltevo.rest.region;

/** A phone region code (e.g. +86). */
public class RegionCodeDTO {
}
