package com.lanlador.mylibrary.model;


/**
 * Has no fields, so parsing any JSON object into it keeps nothing.
 */
public class EmptyModel {
}
