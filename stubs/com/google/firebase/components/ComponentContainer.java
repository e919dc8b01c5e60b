package com.google.firebase.components;

/** Stand-in for Firebase's ComponentContainer (firebase-components, an AAR this build can't use): a type only. */
public interface ComponentContainer {
}
