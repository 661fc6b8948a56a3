package ads.client;

import android.os.Bundle;

import ads.client.c4_2;
import ads.client.i0_2;
import ads.client.l3_2;
import ads.client.p0_2;
import ads.client.r3_2;
import ads.client.s;
import ads.client.s1_2;
import ads.client.u0_2;
import ads.client.v1_2;
import ads.client.v_2;
import ads.client.w3_2;
import ads.client.x0_2;
import ads.client.y1_2;
import ads.client.y2_2;
import ads.client.y_2;

import app.impl.i90;
import app.impl.n90;
import app.impl.qm;
import app.impl.t50;
import app.impl.vr;

/**
 * Simple ad service for device that does not have google play service.
 */
public final class LightweightAdService extends i0_2 {

   /**
    * Set only by W0. f() still returns null, so the stored listener is never handed back.
    */
   public v_2 listener;

   /**
    * The setters and lifecycle calls in this class are no-ops. The getters return null, false or
    * an empty Bundle.
    */
   @Override public final void A() {
   }

   @Override public final void B() {
   }

   @Override public final void C1(r3_2 request, y_2 loadListener) {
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

   @Override public final boolean U2() {
      return false;
   }

   @Override public final void W0(v_2 listener) {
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
    * Returns null even after W0 has stored a listener.
    */
   @Override public final v_2 f() {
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
    * An empty Bundle rather than null, so callers can read it without a null check.
    */
   @Override public final Bundle h() {
      return new Bundle();
   }

   @Override public final p0_2 i() {
      return null;
   }

   /**
    * Every load logs that full Play services are needed and posts a y2_2 holding this service
    * through i90.b, so it does not run inline. It then returns false. The request is never used.
    */
   @Override public final boolean k2(r3_2 request) {
      n90.d("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
      i90.b.post(new y2_2(0, this));
      return false;
   }

   @Override public final com.google.android.gms.dynamic.IObjectWrapper l() {
      return null;
   }

   @Override public final boolean l0() {
      return false;
   }

   @Override public final v1_2 m() {
      return null;
   }

   @Override public final void m1(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
   }

   @Override public final y1_2 n() {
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

   @Override public final void u1(p0_2 value) {
   }

   @Override public final String w() {
      return null;
   }

   @Override public final void x3(x0_2 value) {
   }
}
