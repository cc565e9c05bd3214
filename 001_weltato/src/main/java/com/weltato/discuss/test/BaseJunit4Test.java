/*
 * Empty base class for test classes to extend; it declares no members.
 */
package com.weltato.discuss.test;

public class BaseJunit4Test {

}
