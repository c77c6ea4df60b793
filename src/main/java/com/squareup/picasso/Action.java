/*
 * Base class for one Picasso load. It holds the request, the memory and network policies, the
 * error fallback, the key and tag, and a weakly held target, while subclasses decide in complete
 * and error how the result reaches that target. The target reference is registered on the Picasso
 * instance's reference queue and carries its action, so once the target is garbage-collected the
 * queue yields the action it belonged to. cancel only sets a flag, which isCancelled reports.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class Action<T> {

  /**
   * A weak reference that remembers its action, so an entry taken from the reference queue can be
   * mapped back to that action.
   */
  static class RequestWeakReference<M> extends WeakReference<M> {
    final Action action;

    RequestWeakReference(Action action, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.action = action;
    }
  }

  final Picasso picasso;
  final Request request;
  final WeakReference<T> target;
  final boolean noFade;
  final int memoryPolicy;
  final int networkPolicy;
  final int errorResId;
  final Drawable errorDrawable;
  final String key;
  final Object tag;

  /**
   * Whether this action is to run again later; this class only reports it, through willReplay().
   */
  boolean willReplay;
  boolean cancelled;

  Action(Picasso picasso, T target, Request request, int memoryPolicy, int networkPolicy,
      int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.picasso = picasso;
    this.request = request;
    // A null target is not wrapped, so getTarget returns null both when there was no target and
    // when it has been collected.
    this.target =
        target == null ? null : new RequestWeakReference<>(this, target, picasso.referenceQueue);
    this.memoryPolicy = memoryPolicy;
    this.networkPolicy = networkPolicy;
    this.noFade = noFade;
    this.errorResId = errorResId;
    this.errorDrawable = errorDrawable;
    this.key = key;
    // Without a tag the action becomes its own tag, so every action has a non-null tag that is
    // unique when none was given.
    this.tag = (tag != null ? tag : this);
  }

  abstract void complete(Bitmap result, Picasso.LoadedFrom from);

  abstract void error(Exception e);

  void cancel() {
    cancelled = true;
  }

  String getKey() {
    return key;
  }

  int getMemoryPolicy() {
    return memoryPolicy;
  }

  int getNetworkPolicy() {
    return networkPolicy;
  }

  Picasso getPicasso() {
    return picasso;
  }

  Picasso.Priority getPriority() {
    return request.priority;
  }

  Request getRequest() {
    return request;
  }

  Object getTag() {
    return tag;
  }

  T getTarget() {
    return target == null ? null : target.get();
  }

  boolean isCancelled() {
    return cancelled;
  }

  boolean willReplay() {
    return willReplay;
  }
}
