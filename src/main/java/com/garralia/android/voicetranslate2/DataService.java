/*
 * Wraps the app's HTTP calls to its own servers and to public web services, building query URLs
 * from UserPref values and turning reply bodies into strings, numbers, arrays or Message lists.
 * All request helpers except sendHTTPSData01 go through sendHTTPData or sendHTTPData2. Those two
 * share static failure state: repeated failures switch servername to the backup and can set
 * UserPref.networkDown. Because servername is read each time a URL is built, calls made after a
 * failover go to the backup host. The class also formats millisecond times into timestamp strings
 * and keeps the time part in lasttimestamp.
 */
package com.garralia.android.voicetranslate2;

import android.util.Log;

import com.garralia.android.utils.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * Extends Thread, but run only calls startDataProcessing; the request methods are static and can
 * be called without starting a thread.
 */
public class DataService extends Thread { 
   int datacounter = 0;

   /**
    * Shared calendar reused by longToTimestampString; each call sets its time before reading any
    * fields.
    */
   static Calendar cal = Calendar.getInstance();

   // fallback server used once too many requests have failed
   static final String servername2 = "http://backup-server.example";
   
   /**
    * Holds the time part ("hh:mm AM/PM") of the most recent longToTimestampString result; it is
    * null until the first call.
    */
   static String lasttimestamp = null;
   
   /**
    * Path segments appended after servername and a slash, as in servername + "/" + serverurl1.
    */
   static String serverurl1 = "DataManager";
  
   static String serverurl8 = "WinSearchAuthenticator";
   static String serverurl9 = "AndroidRegister";
   static String serverurl10 = "AndroidGeoUtils";
   
   /**
    * Base host for the server URLs; after the third failed request, sendHTTPData and sendHTTPData2
    * replace it with servername2.
    */
   static String servername = "http://main-server.example";
   /**
    * Set once failedCounter exceeds 2; while it is set, each further failure assigns the backup
    * host to servername again.
    */
   static boolean failover = false;
   /**
    * Counts failed requests across both HTTP helpers; a success does not reset it, and only the
    * networkDown branch sets it back to 0.
    */
   static int failedCounter = 0;
   
   /**
    * Ends with '?', so sendGoogleAppEngineEmail appends its first parameter without '&'; failover
    * does not change this host.
    */
   static String emailserver = "http://main-server.example/EmailManager?";
   
   String lastCity = "";
   
   NumberFormat format1 = new DecimalFormat("####.###");
   NumberFormat mileFormat1 = new DecimalFormat("######.##");
   
   String previousAlertLatitude = "";
   
   double previousSpeed = 0;
      
   /**
    * Any exception from startDataProcessing is logged at debug level, and then the thread ends.
    */
   public final void run() {
       try {
          startDataProcessing();
       } catch (Exception ex) {
              Log.d(this.toString(),"Error: unable to start data processing "+ex.getMessage());
       }
   }
   
   @SuppressWarnings("unchecked")
 private void startDataProcessing() throws Exception {
   }
   
      
   
   /**
    * Builds a translate request from the URL-encoded text and a langpair of from|to, where %7C is
    * an encoded '|'. Returns the trimmed raw reply, or null when the request failed.
    */
   public static String getTranslation(String fromLanguageCode,String toLanguageCode,String text) throws Exception {
       String txt = URLEncoder.encode(text,"UTF-8");
       
       String url = "http://ajax.googleapis.com/ajax/services/language/translate?v=1.0&q="+txt+"&langpair="+fromLanguageCode+"%7C"+toLanguageCode;
       Log.d("getTranslation","url: "+url);
       String data = DataService.sendHTTPData(url);
       if (data!=null) data = data.trim();
       Log.d("getTranslation","data: "+data);
       return data;
   }
   
   /**
    * Returns {latitude, longitude}. Both entries are null when the reply is null, is 10 characters
    * or shorter, or has no '|'.
    */
   public static String[] getLocation(String zipcode) throws Exception {
       String url = DataService.servername+"/"+DataService.serverurl10+"?trackerid="+UserPref.trackerid+"&key="+UserPref.key+"&token="+UserPref.token+"&zipcode="+zipcode;
       String data = DataService.sendHTTPData2(url);
       String[] zip = new String[2];
       if ((data!=null) && (data.length()>10) && (data.indexOf("|")>=0)) {
           String latitude = data.substring(0,data.indexOf("|"));
           // Longitude runs from after the first '|' up to, but not including, the last character,
           // so "40.7128|-74.0060;" yields "40.7128" and "-74.0060".
           String longitude = data.substring(data.indexOf("|")+1,data.length()-1);
           zip[0] = latitude;
           zip[1] = longitude;
       }
       return zip;
   }
   
   
   
   public static String getFluStats(String countryCode, String countryName, String city, String county) throws Exception {      
       
       
       // Null arguments become empty strings so the URL never carries the text "null"; the country
       // name, city and county are URL-encoded.
       countryCode = (countryCode==null)?"":countryCode;
       countryName = (countryName==null)?"":countryName;
       city = (city==null)?"":city;
       county = (county==null)?"":county;
       
       String url = DataService.servername+"/"+DataService.serverurl1+"?action=get&key=flustats&countrycode="+countryCode+"&countryname="+URLEncoder.encode(countryName,"UTF-8")+"&city="+URLEncoder.encode(city,"UTF-8")+"&county="+URLEncoder.encode(county,"UTF-8");
       String data = DataService.sendHTTPData(url);
      
       return data;
   }
   
   public static ArrayList getSymptomMessages() throws Exception {      
       String url = DataService.servername+"/"+DataService.serverurl1+"?action=getall&type=info";
       String data = DataService.sendHTTPData(url);
       // a failed request gives no messages
       if (data==null) return new ArrayList();
       // each newline becomes the two characters \n
       data = data.replaceAll("\n", "\\\\n");
       Log.d("getSymptomMessages","data: "+data);
       // The escaped text is split into Message objects by processSymptoms.
       return processSymptoms(data);
   }
   
   /**
    * Splits on '*' and skips empty pieces, which StringTokenizer already drops. Each piece is
    * parsed as a Message of the form "key|text"; for example, "a|one*b|two" gives two messages
    * with keys a and b.
    */
   private static ArrayList processSymptoms(String data) throws Exception {
       String data2 = null;
       ArrayList list = new ArrayList();
       StringTokenizer st = new StringTokenizer(data,"*");
       while (st.hasMoreElements()) {
           data2 = (String)st.nextElement();
           if ((data2!=null) && (!data2.equals(""))) {
               Log.d("data2",data2);
               Message msg = new Message(data2);
               list.add(msg);
               Log.d("symptoms data",msg.key+","+msg.data);
           }
       }
       return list;
   }
   
   /**
    * Linear, case-insensitive search of UserPref.messages that returns the first match's data.
    * Returns null when the list is null or no key matches.
    */
   public static String getMessage(String _key) throws Exception {        
       String str = null;
       ArrayList<Message> list = UserPref.messages;
       if (list==null) return str;
       
       for (int i=0;i<list.size();i++) {
           Message msg = list.get(i);
           if ((msg!=null) && (msg.key!=null) && (msg.key.equalsIgnoreCase(_key))) {
               str = msg.data;
               break;
           }
       }
       return str;
   }
   
   
   /**
    * Sends an email by requesting the email endpoint with URL-encoded parameters. The HTTP helper
    * returns null on any failure, and that null is turned into an exception naming the recipient.
    */
   public static void sendGoogleAppEngineEmail(String ownername, String recipantname, String recipantemail, String emailtext, String subject) throws Exception {
       
       String url = DataService.emailserver;
       url = url+"email="+URLEncoder.encode(recipantemail,"UTF-8");
       url = url+"&recipent="+URLEncoder.encode(recipantname,"UTF-8");
       url = url+"&body="+URLEncoder.encode(emailtext,"UTF-8");
       url = url+"&subject="+URLEncoder.encode(subject,"UTF-8");
       url = url+"&from="+URLEncoder.encode(ownername,"UTF-8");
       Log.d("dataservice","google url "+url);
       if (DataService.sendHTTPData(url)==null) throw new Exception("Unable to send email to "+recipantemail);
       
      
   }
   
   /**
    * Returns the server's level as an int, or 0 when the request failed; Integer.parseInt throws
    * NumberFormatException for a non-numeric body.
    */
   public static int getH1N1PandemicLevel() throws Exception {
       int level = 0;
       String url = DataService.servername+"/"+DataService.serverurl1+"?action=get&key=h1n1status";
       Log.d("getH1N1PandemicLevel","url: "+url);
       String data = DataService.sendHTTPData(url);
       // a failed request leaves the level at 0
       if (data==null) return level;
       data = data.trim();
       Log.d("getH1N1PandemicLevel","data: "+data);
       level = Integer.parseInt(data);
       return level;
   }
   
   /**
    * Sends device and location details from UserPref and expects a reply of the form status|token.
    * The status is returned. A non-empty token replaces UserPref.token, so later calls such as
    * getLocation and register carry it.
    */
   public static String authenticate() throws Exception {        
       String status = "";
       String token = "";
       
       String url = DataService.servername+"/"+DataService.serverurl8+"?trackerid="+UserPref.trackerid+"&pin="+""+
           "&mobilenumber="+UserPref.phonenumber+"&networkoperator="+StringUtils.cleanString(UserPref.networkoperator)+"&latitude="+UserPref.latitude+
                               "&longitude="+UserPref.longitude+"&email="+UserPref.userEmail+"&skey="+UserPref.numSearch+"&version="+UserPref.version;
       String data = DataService.sendHTTPData2(url);
       
       // response is status|token
       if ((data!=null) && (data.indexOf("|")>=0)) {
           // StringTokenizer drops empty fields, so a reply such as "|abc" puts abc into status
           // and leaves token empty.
           StringTokenizer st = new StringTokenizer(data,"|");
           int count = 1;
           while (st.hasMoreElements()) {
               if (count==1) {
                   status = (String)st.nextElement();
               } else if (count==2) {
                   token = (String)st.nextElement();
               }
              
               count++;
           }
       }
       
       if ((token!=null) && (!token.equals(""))) UserPref.token = token;
       return status;
   }
   
   /**
    * Sends registration details, including the token stored by authenticate. The reply is ignored,
    * and sendHTTPData2 only logs request failures.
    */
   public static void register() throws Exception {        
       String url = DataService.servername+"/"+DataService.serverurl9+"?trackerid="+UserPref.trackerid+"&pin="+UserPref.key+
           "&token="+UserPref.token+"&mobilenumber="+UserPref.phonenumber+"&latitude="+UserPref.latitude+
                               "&longitude="+UserPref.longitude+"&email="+UserPref.registeredEmail+"&yearborn="+UserPref.registerYearBorn;
       DataService.sendHTTPData2(url);
   }   
  
   /**
    * Performs an HTTPS GET. On code 200 the body lines are joined with their line breaks removed;
    * any other code yields an empty string. It leaves the shared failure counters untouched,
    * rethrows errors, and disconnects in finally.
    */
   public static String sendHTTPSData01(String url) throws Exception {
       
       HttpsURLConnection huc = null;
       String d = "";
       try {
    	   
           URL u = new URL(url);
           
           huc = (HttpsURLConnection)u.openConnection();
           huc.setRequestMethod("GET");
           huc.connect();
           int code = huc.getResponseCode();
           Log.d("http","got http return code "+code);
           if (code==200) {
               BufferedReader in = new BufferedReader(
                                   new InputStreamReader(
                                   huc.getInputStream()));
               String inputLine;
               while ((inputLine = in.readLine()) != null) 
                        d = d+inputLine;
               in.close();
           }
       } catch (Exception ex) {
           throw ex;
       } finally {
    	   huc.disconnect();
       }
       return d;
   }
   
   
   /**
    * Performs a GET through Apache HttpClient with a 30-second connect timeout. The whole body is
    * read into memory and decoded with the platform default charset, whatever the status code. On
    * any exception it returns null and updates the shared failure state instead of throwing.
    */
   public static String sendHTTPData(String url) throws Exception { 
         String str = null;              
         InputStream inStream = null;
         try {               
               HttpGet get = new HttpGet(url);
               HttpClient client = new DefaultHttpClient();
               HttpConnectionParams.setConnectionTimeout(client.getParams(),30000);
        
               // Get the data
               HttpResponse httpResponse = client.execute(get);
              
               HttpEntity entity = httpResponse.getEntity();
               inStream = entity.getContent();
               
               // Read the response
               ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
               byte[] byteBuff = new byte[8196];
               int byteCount=0;
               while (true) {
                  byteCount = inStream.read(byteBuff, 0, byteBuff.length);
                  
                  if (byteCount==-1) break;

                  byteArrayOutputStream.write(byteBuff, 0, byteCount);
               }

               str = byteArrayOutputStream.toString();
         } catch(Exception e) {
        	 // Failure bookkeeping shared with sendHTTPData2. Failures one and two are only
        	 // counted. The third sets failover and switches servername to servername2. The fifth,
        	 // or a message containing "Socket is not connected", sets UserPref.networkDown and
        	 // restarts the count at 0.
        	 failedCounter++;
        	 if (failedCounter>2) failover = true;
        	 if (failover) {
        		 servername = servername2;
        	 }
        	 String msg = e.getMessage();
        	 if ((failedCounter>=5) || ((msg!=null) && (msg.indexOf("Socket is not connected")>=0))) {
        		 UserPref.networkDown = true;
        		 failedCounter = 0;
        	 }
	       
               Log.e("DataServer HTTP", String.valueOf(msg));
               e.printStackTrace();
       } finally {
             // Errors while closing are ignored, so they cannot replace the result.
             if (inStream != null) {
                 try {
                     inStream.close();
                 } catch (Exception e) {
                 }
             }
       }

       return str;
	}
   
   /**
    * Uses the same request, read and failure handling as sendHTTPData. The two share
    * failedCounter, failover and servername, so failures through either one count toward the
    * switch.
    */
   public static String sendHTTPData2(String url) throws Exception { 
       String str = null;           
       InputStream inStream = null;
       try {
             HttpGet get = new HttpGet(url);
             HttpClient client = new DefaultHttpClient();
             HttpConnectionParams.setConnectionTimeout(client.getParams(),30000);
      
             // Get the data
             HttpResponse httpResponse = client.execute(get);
            
             HttpEntity entity = httpResponse.getEntity();
             inStream = entity.getContent();
             
             // Read the response
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             byte[] byteBuff = new byte[8196];
             int byteCount=0;
             while (true) {
                byteCount = inStream.read(byteBuff, 0, byteBuff.length);
                
                if (byteCount==-1) break;

                byteArrayOutputStream.write(byteBuff, 0, byteCount);
             }

             str = byteArrayOutputStream.toString();
       } catch(Exception e) {
	        
     	  failedCounter++;
	   	  if (failedCounter>2) failover = true;
	   	  if (failover) {
	  	  	  servername = servername2;
	   	  }
	   	  String msg = e.getMessage();
	   	  if ((failedCounter>=5) || ((msg!=null) && (msg.indexOf("Socket is not connected")>=0))) {
	   	  		 UserPref.networkDown = true;
	   		  	 failedCounter = 0;
   		  }
	       
             Log.e("DataServer HTTP", String.valueOf(msg));
             e.printStackTrace();
       } finally {
             if (inStream != null) {
                 try {
                     inStream.close();
                 } catch (Exception e) {
                 }
             }
       }

       return str;
}
   
   /**
    * Formats epoch milliseconds as "MM-dd-yyyy hh:mm AM/PM" in the default time zone and stores
    * only "hh:mm AM/PM" in lasttimestamp. Calendar.HOUR gives 0-11 and 0 is printed as 12, so
    * 14:07 gives "02:07 PM" and 00:05 gives "12:05 AM".
    */
   public static String longToTimestampString(long date) throws Exception {
       if (cal==null) cal = Calendar.getInstance();
       cal.setTime(new Date(date));
      
       StringBuffer buffer = new StringBuffer();
       StringBuffer timebuffer = new StringBuffer();
       // MONTH is zero-based, hence the +1; one-digit values get a leading zero.
       if ((cal.get(Calendar.MONTH)+1)<10) {
           buffer.append("0").append(cal.get(Calendar.MONTH)+1);
       } else {
           buffer.append(cal.get(Calendar.MONTH)+1);
       }
       
       buffer.append("-");
       
       if (cal.get(Calendar.DATE)<10) {
           buffer.append("0").append(cal.get(Calendar.DATE));
       } else {
           buffer.append(cal.get(Calendar.DATE));
       }
       
       buffer.append("-");
       buffer.append(String.valueOf(cal.get(Calendar.YEAR)));
       
       buffer.append(" ");
       if (cal.get(Calendar.HOUR)==0) {
           buffer.append("12");
           timebuffer.append("12");
       } else if (cal.get(Calendar.HOUR)<10) {
           buffer.append("0").append(cal.get(Calendar.HOUR));
           timebuffer.append("0").append(cal.get(Calendar.HOUR));
       } else {
           buffer.append(cal.get(Calendar.HOUR));
           timebuffer.append(cal.get(Calendar.HOUR));
       }
       buffer.append(":");
       timebuffer.append(":");
       
       int min = cal.get(Calendar.MINUTE);
       if (min>=10) {
           buffer.append(min);
           timebuffer.append(min);
       } else {
           buffer.append("0").append(min);
           timebuffer.append("0").append(min);
       }
       
       // AM or PM is chosen from HOUR_OF_DAY: 0-11 is AM and 12-23 is PM.
       if (cal.get(Calendar.HOUR_OF_DAY)>=0 && cal.get(Calendar.HOUR_OF_DAY)<=11) {
           buffer.append(" AM");
           timebuffer.append(" AM");
       } else {
           buffer.append(" PM");
           timebuffer.append(" PM");
       }
       
       lasttimestamp = timebuffer.toString();
       
       return buffer.toString();
    }
}
