/*
 * Shows one layout and wraps its lifecycle and key callbacks in NBS instrumentation calls, each
 * naming the activity by its class name. Begin calls come before the super call and end calls
 * after it, so the recorded span covers the framework work. The other methods are standalone
 * helpers that share no state: they print, return dates, throw wrapped exceptions, compare clock
 * readings or loop.
 */
package com.ralvotra.live.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvotra.live.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Date;

@NBSInstrumented
class FirstSampleActivity extends Activity{
 public NBSTraceUnit traceUnit;
	/**
	 * Ignores args and writes Hello plus a line separator to standard output; the other sayHello
	 * methods do the same.
	 */
	public static void sayHelloAgain(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloFifth(String[] args){
 	 System.out.println("Hello");
	}
	/**
	 * Each call builds a new Date holding the current time in milliseconds, so two calls return
	 * distinct objects.
	 */
	Date currentDate(){
 	 return new Date();
	}
	Date currentDate2(){
 	 return new Date();
	}
	/**
	 * Always throws: the checked Exception is caught at once and rethrown inside a
	 * RuntimeException, so no throws clause is needed and getCause() returns the Exception with
	 * message Failed.
	 */
	void raiseWrapped1(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	Date currentDate3(){
 	 return new Date();
	}
	Date currentDate4(){
 	 return new Date();
	}
	void raiseWrapped2(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	void raiseWrapped3(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	void reportClock1(){
 	 long startTime = System.currentTimeMillis();
 	 // Each comparison takes a fresh clock reading. For example, with startTime 1000, a first read
 	 // of 1000 falls through, and a second read of 1001 prints the forward message.
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 System.out.println("Time stood still!");
 	 }else{
 	 System.out.println("Ok, time still moving forward");
 	 }
	}
	void reportClock2(){
 	 long startTime = System.currentTimeMillis();
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 System.out.println("Time stood still!");
 	 }else{
 	 System.out.println("Ok, time still moving forward");
 	 }
	}
	void reportClock3(){
 	 long startTime = System.currentTimeMillis();
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 System.out.println("Time stood still!");
 	 }else{
 	 System.out.println("Ok, time still moving forward");
 	 }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
 	 NBSTraceEngine.startTracing(FirstSampleActivity.class.getName());
 	 super.onCreate(savedInstanceState);
 	 setContentView(R.layout.ralvotra_com_ralvotra_live_a0_activity_a0);
 	 NBSAppInstrumentation.activityCreateEndIns();
	}
	public static void sayHello(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloThird(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloSixth(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloFourth(String[] args){
 	 System.out.println("Hello");
	}
	/**
	 * The loop body is empty and x is local, so the method has no effect besides spending ten
	 * iterations.
	 */
	void spinLoop1(){
 	 for(int x=0;x<10;x++){}
	}
	void spinLoop2(){
 	 for(int x=0;x<10;x++){}
	}
	void spinLoop3(){
 	 for(int x=0;x<10;x++){}
	}
	void spinLoop4(){
 	 for(int x=0;x<10;x++){}
	}
	/**
	 * The key press is reported before the framework handles it, and the super result is passed
	 * through unchanged.
	 */
	@Override
	public boolean onKeyDown(int key,KeyEvent event){
 	 NBSActionInstrumentation.onKeyDownAction(key,FirstSampleActivity.class.getName());
 	 return super.onKeyDown(key,event);
	}
	@Override
	protected void onRestart(){
 	 NBSAppInstrumentation.activityRestartBeginIns(FirstSampleActivity.class.getName());
 	 super.onRestart();
 	 NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	protected void onResume(){
 	 NBSAppInstrumentation.activityResumeBeginIns(FirstSampleActivity.class.getName());
 	 super.onResume();
 	 NBSAppInstrumentation.activityResumeEndIns();
	}
	@Override
	protected void onStart(){
 	 NBSApplicationStateMonitor.getInstance().activityStarted(FirstSampleActivity.class.getName());
 	 super.onStart();
 	 NBSAppInstrumentation.activityStartEndIns();
	}
	/**
	 * Unlike onStart, only one call is made here, and it precedes super.onStop.
	 */
	@Override
	protected void onStop(){
 	 NBSApplicationStateMonitor.getInstance().activityStopped(FirstSampleActivity.class.getName());
 	 super.onStop();
	}
}
