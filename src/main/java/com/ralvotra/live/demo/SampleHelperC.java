/*
 * Independent helpers with no shared state: static methods that print Hello, methods returning a
 * new Date, methods that always throw a wrapped exception, two clock-comparison reports and empty
 * loops. No call order matters.
 */
package com.ralvotra.live.demo;

import java.util.Date;

class SampleHelperC{
	public static void sayHelloAgain(String[] args){
 	 System.out.println("Hello");
	}
	void reportClock1(){
 	 long startTime = System.currentTimeMillis();
 	 // The first test sees the clock below startTime only after a backward system clock change.
 	 if(System.currentTimeMillis() < startTime){
 	 System.out.println("Time travelling, woo hoo!");
 	 }else if(System.currentTimeMillis() == startTime){
 	 System.out.println("Time stood still!");
 	 }else{
 	 System.out.println("Ok, time still moving forward");
 	 }
	}
	/**
	 * Never returns normally; callers receive a RuntimeException carrying the Failed Exception as
	 * its cause.
	 */
	void raiseWrapped1(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	Date currentDate(){
 	 return new Date();
	}
	void raiseWrapped2(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	/**
	 * Returns a new Date per call, so results from separate calls are never the same object.
	 */
	Date currentDate2(){
 	 return new Date();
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
	void raiseWrapped5(){
 	 try{
 	 throw new Exception("Failed");
 	 }catch (Exception e){
 	 throw new RuntimeException(e);
 	 }
	}
	/**
	 * Like currentDate, the returned time is taken at the moment of the call.
	 */
	Date currentDate3(){
 	 return new Date();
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
	/**
	 * Prints Hello regardless of args.
	 */
	public static void sayHelloFourth(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloThird(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHelloFifth(String[] args){
 	 System.out.println("Hello");
	}
	public static void sayHello(String[] args){
 	 System.out.println("Hello");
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
	 * An empty ten-step loop; x stays local.
	 */
	void spinLoop5(){
 	 for(int x=0;x<10;x++){}
	}
}
