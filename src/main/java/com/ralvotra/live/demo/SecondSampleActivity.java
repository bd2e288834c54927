/*
 * An Activity that sets its own layout in onCreate and reports its lifecycle and key events to the
 * NBS instrumentation classes using its class name. Lifecycle overrides call a begin hook before
 * the super call and, where there is one, an end hook after it; onStop reports only before super.
 * The remaining methods share no state and do not touch the activity: they return new Dates, print
 * clock comparisons or Hello, throw a wrapped exception, or loop.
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
class SecondSampleActivity extends Activity{
 public NBSTraceUnit traceUnit;
	/**
	 * Each call creates a new Date for the current time.
	 */
	Date currentDate(){
 	 return new Date();
	}
	void reportClock1(){
 	 long startTime = System.currentTimeMillis();
 	 // With startTime 1000, a first reading of 999 takes this branch, which happens only if the
 	 // system clock is moved back between reads.
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 // Reached when the second reading equals startTime, with both reads falling in one
 	 // millisecond.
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
	Date currentDate2(){
 	 return new Date();
	}
	Date currentDate3(){
 	 return new Date();
	}
	Date currentDate4(){
 	 return new Date();
	}
	void reportClock4(){
 	 long startTime = System.currentTimeMillis();
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 System.out.println("Time stood still!");
 	 }else{
 	 System.out.println("Ok, time still moving forward");
 	 }
	}
	void reportClock5(){
 	 long startTime = System.currentTimeMillis();
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 System.out.println("Time stood still!");
 	 }else{
 	 System.out.println("Ok, time still moving forward");
 	 }
	}
	void reportClock6(){
 	 long startTime = System.currentTimeMillis();
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 System.out.println("Time stood still!");
 	 }else{
 	 System.out.println("Ok, time still moving forward");
 	 }
	}
	/**
	 * Always ends in a RuntimeException wrapping the Exception with message Failed, so callers
	 * need no checked-exception handling.
	 */
	void raiseWrapped1(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	void reportClock7(){
 	 long startTime = System.currentTimeMillis();
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 System.out.println("Time stood still!");
 	 }else{
 	 System.out.println("Ok, time still moving forward");
 	 }
	}
	Date currentDate5(){
 	 return new Date();
	}
	Date currentDate6(){
 	 return new Date();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
 	 // Tracing starts before super.onCreate, so the trace covers the framework's create work and
 	 // the layout inflation below.
 	 NBSTraceEngine.startTracing(SecondSampleActivity.class.getName());
 	 super.onCreate(savedInstanceState);
 	 // Sets the named layout resource as the content view before the create end hook is reported.
 	 setContentView(R.layout.ralvotra_com_ralvotra_live_a0_activity_b1);
 	 NBSAppInstrumentation.activityCreateEndIns();
	}
	/**
	 * Writes Hello to standard output; args is not read.
	 */
	public static void sayHello(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloFifth(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloAgain(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloThird(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloFourth(String[] args){
 	 System.out.println("Hello");
	}
	/**
	 * An empty loop of ten steps with no lasting effect.
	 */
	void spinLoop1(){
 	 for(int x=0;x<10;x++){}
	}
	@Override
	public boolean onKeyDown(int key,KeyEvent event){
 	 // Reported before super.onKeyDown, whose result decides whether the key counts as handled.
 	 NBSActionInstrumentation.onKeyDownAction(key,SecondSampleActivity.class.getName());
 	 return super.onKeyDown(key,event);
	}
	/**
	 * Begin and end hooks surround super.onRestart, so the measured span includes it.
	 */
	@Override
	protected void onRestart(){
 	 NBSAppInstrumentation.activityRestartBeginIns(SecondSampleActivity.class.getName());
 	 super.onRestart();
 	 NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	protected void onResume(){
 	 NBSAppInstrumentation.activityResumeBeginIns(SecondSampleActivity.class.getName());
 	 super.onResume();
 	 NBSAppInstrumentation.activityResumeEndIns();
	}
	/**
	 * The state monitor is told of the start before super.onStart, and the start end hook follows.
	 */
	@Override
	protected void onStart(){
 	 NBSApplicationStateMonitor.getInstance().activityStarted(SecondSampleActivity.class.getName());
 	 super.onStart();
 	 NBSAppInstrumentation.activityStartEndIns();
	}
	@Override
	protected void onStop(){
 	 // Unlike onStart, there is no end hook here; the stop is reported before super.onStop runs.
 	 NBSApplicationStateMonitor.getInstance().activityStopped(SecondSampleActivity.class.getName());
 	 super.onStop();
	}
}
