package com.valvatro.model;

/**
 * The page's Logout argument; no field of it is read.
 */
public class ExitGameModel {
}
