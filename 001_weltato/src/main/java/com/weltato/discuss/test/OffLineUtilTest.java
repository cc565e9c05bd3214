/*
 * Empty class extending BaseJunit4Test; it adds no tests or members of its own.
 */
package com.weltato.discuss.test;

public class OffLineUtilTest extends BaseJunit4Test{

}
