/*
 * Standalone helpers that keep no fields. The three static greeting methods print Hello, and the
 * currentDate methods return the current time as a new Date. The raiseWrapped methods throw a
 * RuntimeException around a checked Exception, the reportClock methods print a message chosen by
 * comparing clock readings, and the spinLoop methods loop without effect.
 */
package com.ralvotra.live.demo;

import java.util.Date;

class SampleHelperD{
	/**
	 * Prints Hello and a newline; args may be null because it is never read.
	 */
	public static void sayHello(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloAgain(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloThird(String[] args){
 	 System.out.println("Hello");
	}
	void reportClock1(){
 	 long startTime = System.currentTimeMillis();
 	 // There are three outcomes: a later read below startTime means the system clock went back, an
 	 // equal read means the same millisecond, and anything else means time advanced, for example
 	 // 1000 then 1003.
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 System.out.println("Time stood still!");
 	 }else{
 	 System.out.println("Ok, time still moving forward");
 	 }
	}
	Date currentDate(){
 	 return new Date();
	}
	/**
	 * The catch block turns the checked Exception into an unchecked one, so this method always
	 * throws RuntimeException.
	 */
	void raiseWrapped1(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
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
	void raiseWrapped4(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	/**
	 * Returns a distinct Date on each call.
	 */
	Date currentDate4(){
 	 return new Date();
	}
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
	 * Has no effect outside the method.
	 */
	void spinLoop5(){
 	 for(int x=0;x<10;x++){}
	}
}
