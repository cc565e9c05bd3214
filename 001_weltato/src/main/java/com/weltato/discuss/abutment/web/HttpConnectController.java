/*
 * Declares an empty public class in the abutment web package, with no members.
 */
package com.weltato.discuss.abutment.web;

public class HttpConnectController {

}
