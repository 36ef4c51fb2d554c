/*
 * Adds nothing to Response; it is the type that register-style replies are parsed into.
 */
package com.lantano.medialocker.network.responses;

public class ResponseRegister extends Response {
}
