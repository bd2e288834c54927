/*
 * Holds only independent helpers with no fields, so no method depends on another or on call order.
 * The static sayHello methods print, the currentDate methods return a new Date, the raiseWrapped
 * methods always throw, the reportClock methods classify successive clock readings, and the
 * spinLoop methods run an empty loop.
 */
package com.ralvotra.live.demo;

import java.util.Date;

class SampleHelperA{
	public static void sayHello(String[] args){
 	 System.out.println("Hello");
	}
	Date currentDate(){
 	 return new Date();
	}
	/**
	 * Control never leaves normally: the Exception thrown inside try is caught by its own catch
	 * and rethrown as the cause of a RuntimeException, so the caller sees an unchecked exception.
	 */
	void raiseWrapped1(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	void raiseWrapped2(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	void reportClock1(){
 	 long startTime = System.currentTimeMillis();
 	 // Time travelling appears only if the wall clock is set backward between the two reads; with
 	 // startTime 1000, a read of 999 would print it.
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 // Reached when the else-if read equals startTime, for example both reads at 1000 within one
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
	void raiseWrapped3(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	void raiseWrapped4(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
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
	void raiseWrapped5(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	/**
	 * Returns a fresh Date on each call, so a caller may change it without affecting later
	 * results.
	 */
	Date currentDate2(){
 	 return new Date();
	}
	void raiseWrapped6(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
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
	 * Ignores args and prints Hello on its own line.
	 */
	public static void sayHelloAgain(String[] args){
 	 System.out.println("Hello");
	}
	/**
	 * Ten empty iterations with a local counter leave no state behind.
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
}
