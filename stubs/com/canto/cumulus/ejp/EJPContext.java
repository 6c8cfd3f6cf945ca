/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.ejp;

/**
 * What Cumulus hands an EJaP when it initializes it.
 */
public class EJPContext {
}
