/*
 * Holds an ImageAdapter2 and one of its AnnotationCallback objects together in two final fields
 * that the constructor sets once.
 */
package com.ai.ai_disc;

final class AnnotationCallbackHolder{
    final ImageAdapter2.AnnotationCallback callback;
    final ImageAdapter2 adapter;

    AnnotationCallbackHolder(ImageAdapter2 adapter,ImageAdapter2.AnnotationCallback callback) {
        this.adapter=adapter;
        this.callback = callback;
    }
}
