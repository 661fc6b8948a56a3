/*
 * Implements the ad manager Binder stub for devices without usable Play services. Nearly every
 * setter ignores its argument, and nearly every getter returns null, false or an empty Bundle.
 * Only two methods have an effect. setAdListener stores the listener in a public field. loadAd
 * logs an error and schedules an AdLoadFailedTask, which receives this service, on the main-thread
 * handler. For that failure task to see a listener in the field, setAdListener has to be called
 * before loadAd.
 */
package ads.client;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

import ads.client.c4_2;
import ads.client.AdManagerStub;
import ads.client.l3_2;
import ads.client.AppEventListener;
import ads.client.AdRequestParcel;
import ads.client.s;
import ads.client.s1_2;
import ads.client.u0_2;
import ads.client.v1_2;
import ads.client.AdListener;
import ads.client.w3_2;
import ads.client.x0_2;
import ads.client.VideoController;
import ads.client.AdLoadFailedTask;
import ads.client.y_2;

import app.impl.MainThread;
import app.impl.SdkLog;
import app.impl.qm;
import app.impl.t50;
import app.impl.vr;

/**
 * Simple ad service for device that does not have google play service.
 */
public final class LightweightAdService extends AdManagerStub {

   /**
    * Set only by setAdListener. getAdListener() still returns null, so the stored listener is
    * never handed back.
    */
   public AdListener listener;

   @Override public final void A() {
   }

   @Override public final void B() {
   }

   /**
    * The load listener is dropped without any call, so nothing ever reports back through it for
    * this request.
    */
   @Override public final void C1(AdRequestParcel request, y_2 loadListener) {
   }

   @Override public final void D0(s1_2 value) {
   }

   @Override public final void E() {
   }

   @Override public final void I3(w3_2 value) {
   }

   @Override public final void M() {
   }

   @Override public final void N() {
   }

   @Override public final void P() {
   }

   @Override public final void Q() {
   }

   @Override public final void R() {
   }

   @Override public final void S3(boolean flag) {
   }

   /**
    * Answers false in every case, whatever calls came before, like l0 further down.
    */
   @Override public final boolean U2() {
      return false;
   }

   @Override public final void setAdListener(AdListener listener) {
      // Overwrites any earlier listener; a null argument is stored as given and clears the field.
      this.listener = listener;
   }

   @Override public final void X2(qm value) {
   }

   @Override public final void Y() {
   }

   @Override public final void Z() {
   }

   @Override public final void c1(s value) {
   }

   /**
    * Returns null even after setAdListener has stored a listener.
    */
   @Override public final AdListener getAdListener() {
      return null;
   }

   @Override public final void f1(t50 value) {
   }

   @Override public final w3_2 g() {
      return null;
   }

   @Override public final void g2(c4_2 value) {
   }

   /**
    * Hands back a new empty Bundle on each call rather than null, so callers can read from it
    * without a null check; changes made to it are not kept.
    */
   @Override public final Bundle h() {
      return new Bundle();
   }

   @Override public final AppEventListener i() {
      return null;
   }

   /**
    * Every load logs that full Play services are needed and posts an AdLoadFailedTask holding this
    * service through MainThread.handler, so it does not run inline. It then returns false. The
    * request is never used.
    */
   @Override public final boolean loadAd(AdRequestParcel request) {
      SdkLog.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
      // Posting defers the failure work until the main looper runs it, so it happens after this
      // method has already returned false to its caller; 0 and this service are passed to
      // AdLoadFailedTask unchanged.
      MainThread.handler.post(new AdLoadFailedTask(0, this));
      return false;
   }

   @Override public final IObjectWrapper l() {
      return null;
   }

   @Override public final boolean l0() {
      return false;
   }

   @Override public final v1_2 m() {
      return null;
   }

   @Override public final void m1(IObjectWrapper wrapper) {
   }

   @Override public final VideoController n() {
      return null;
   }

   @Override public final void n0() {
   }

   @Override public final void o1(u0_2 value) {
   }

   @Override public final String q() {
      return null;
   }

   @Override public final void s2(boolean flag) {
   }

   @Override public final void s3(vr value) {
   }

   @Override public final String u() {
      return null;
   }

   @Override public final void u0(l3_2 value) {
   }

   @Override public final void u1(AppEventListener value) {
   }

   @Override public final String w() {
      return null;
   }

   @Override public final void x3(x0_2 value) {
   }
}
