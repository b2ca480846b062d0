/*
 * Calls a SOAP 1.1 method over HTTP and rewrites the DataSet in its answer as the JSON text
 * described above. goHttp builds the envelope from the method name and parameters, posts it and
 * passes the answer stream to parse; parse finds the <method>Result element and a NewDataSet after
 * it, whose rows readDataSet turns into one JSON object.
 */
package com.lanlalor.xdlight.util.webservice;

import android.util.Xml;

import com.lanlalor.xdlight.http.config.HttpConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 产品 WebService：SOAP 1.1 调用，应答（.NET DataSet：schema + diffgram/NewDataSet）转为 JSON 文本
 * {"方法名Result":[{}, {"NewDataSet":{"表名":{字段:值}, "表名2":{...}}}]}。
 * 每个表的第一行以表名为键，其后的行以表名加序号为键。
 */
public class WebServiceUtil {

    public String goHttp(String methodName, HashMap<String, String> params) throws IOException, XmlPullParserException, JSONException {
        StringBuilder body = new StringBuilder();
        body.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
                .append("<").append(methodName).append(" xmlns=\"").append(HttpConfig.WEB_SERVICE_NAMESPACE).append("\">");
        // Keys become element names as they are and only values are escaped, so each key must
        // already be a valid XML name matching a parameter of the method.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.append("<").append(entry.getKey()).append(">").append(escape(entry.getValue()))
                    .append("</").append(entry.getKey()).append(">");
        }
        body.append("</").append(methodName).append("></soap:Body></soap:Envelope>");

        HttpURLConnection conn = (HttpURLConnection) new URL(HttpConfig.WEB_SERVICE_URL).openConnection();
        conn.setConnectTimeout(HttpConfig.HTTP_TIME);
        conn.setReadTimeout(HttpConfig.HTTP_TIME);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        // SOAP 1.1 services choose the operation by this header; it is the namespace and the
        // method name joined with nothing between them.
        conn.setRequestProperty("SOAPAction", HttpConfig.WEB_SERVICE_NAMESPACE + methodName);
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // Only 200 passes; a SOAP fault, which SOAP 1.1 returns with status 500, ends here as an
        // IOException.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("WebService " + methodName + ": HTTP " + conn.getResponseCode());
        }
        InputStream in = conn.getInputStream();
        try {
            return parse(methodName, in);
        } finally {
            in.close();
            conn.disconnect();
        }
    }

    private String parse(String methodName, InputStream in) throws IOException, XmlPullParserException, JSONException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces processed, getName returns local names without prefixes, so the names
        // compared below carry no prefix.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, "UTF-8");
        JSONObject dataSet = null;
        // Stays -1 until a Result element is seen, so a NewDataSet met before it is ignored; if
        // several follow, the last one read wins.
        int depth = -1;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals(methodName + "Result")) {
                depth = parser.getDepth();
            } else if (depth > 0 && parser.getName().equals("NewDataSet")) {
                dataSet = readDataSet(parser);
            }
        }
        // An answer lacking either the Result element or a NewDataSet after it throws instead of
        // yielding an empty result.
        if (depth < 0 || dataSet == null) {
            throw new JSONException("WebService " + methodName + ": no " + methodName + "Result data set");
        }
        JSONObject result = new JSONObject();
        // Index 0 is always an empty object and the data set sits at index 1.
        result.put(methodName + "Result", new JSONArray().put(new JSONObject()).put(new JSONObject().put("NewDataSet", dataSet)));
        return result.toString();
    }

    /** Reads the rows of NewDataSet: each child element is one row of the table it is named after. */
    private JSONObject readDataSet(XmlPullParser parser) throws IOException, XmlPullParserException, JSONException {
        JSONObject dataSet = new JSONObject();
        HashMap<String, Integer> counts = new HashMap<>();
        int setDepth = parser.getDepth();
        // Stops at the END_TAG whose depth equals NewDataSet's, which is its own closing tag;
        // inside, only start tags one level down count as rows.
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > setDepth) {
            if (parser.getEventType() != XmlPullParser.START_TAG || parser.getDepth() != setDepth + 1) {
                continue;
            }
            String table = parser.getName();
            // Per-table counters build the keys: three Table rows become Table, Table2 and Table3.
            int count = counts.containsKey(table) ? counts.get(table) + 1 : 1;
            counts.put(table, count);
            JSONObject row = new JSONObject();
            int rowDepth = parser.getDepth();
            // Each start tag inside the row is a field read with nextText, which leaves the parser
            // on that field's end tag; a field must hold only text, since nextText throws on a
            // child element.
            while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > rowDepth) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String field = parser.getName();
                    row.put(field, parser.nextText());
                }
            }
            dataSet.put(count == 1 ? table : table + count, row);
        }
        return dataSet;
    }

    private static String escape(String value) {
        // Quotes stay as they are, which element text allows; a null value becomes an empty
        // element.
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
