/*
 * Anything that can name the address of an image to fetch.
 */
package com.dorrafen.image;

public interface ImageRequest {
	String getUrl();
}
