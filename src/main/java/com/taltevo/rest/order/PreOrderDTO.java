package com.taltevo.rest.order;

/**
 * A pre-order from the server, handed to ZlPayManager as parsed from the page's JSON.
 */
public class PreOrderDTO {
}
