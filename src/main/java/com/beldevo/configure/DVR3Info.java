/*
 * Empty public class with no fields or methods, so it carries no data.
 */
package com.beldevo.configure;

public class DVR3Info
{
}
