/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.evmevik.baelibrary.model.request;

public class GmaesBean  {
}
