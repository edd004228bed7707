package com.cylania.boule;

/**
 * Names a property of a BouleObject.
 */
public interface Key {
}
