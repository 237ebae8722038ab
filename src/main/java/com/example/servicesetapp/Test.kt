/*
 * Declares an empty class Test with no members.
 */
package com.example.servicesetapp

class Test
