package com.google.firebase.components;

/** Stand-in for Firebase's ComponentFactory (firebase-components, an AAR this build can't use): makes a component's instance. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
