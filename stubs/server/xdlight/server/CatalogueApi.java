/*
 * Part of the app-server stand-in: the product web service (SOAP 1.1, get01…get18), answered from
 * the catalogue data file catalogue.json in the shape of a .NET DataSet (schema, then
 * diffgram/NewDataSet rows, each row an element named after its table); and the app server's
 * product endpoints (searchForList, productActions, queryMemberCollectProduct, productDetail).
 */
package xdlight.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class CatalogueApi {
    private final AppServer s;
    private final JSONObject catalogue;

    CatalogueApi(AppServer s) throws IOException {
        this.s = s;
        catalogue = JSON.parseObject(new String(AppServer.resource("catalogue.json"), StandardCharsets.UTF_8));
        s.on("searchForList", req -> {
            Map<String, Integer> counts = new HashMap<>();
            for (Object o : s.table("searches")) counts.merge(((JSONObject) o).getString("model"), 1, Integer::sum);
            List<String> tags = new ArrayList<>(counts.keySet());
            tags.sort((a, b) -> counts.get(b) - counts.get(a));
            JSONArray search = new JSONArray();
            for (String tag : tags.subList(0, Math.min(10, tags.size()))) search.add(new JSONObject().fluentPut("product_type", tag));
            return new JSONObject().fluentPut("search", search);
        });
        s.on("productActions", req -> {
            if (!req.get("model").isEmpty()) {
                s.table("searches").add(new JSONObject().fluentPut("member_id", req.member().getString("id")).fluentPut("model", req.get("model")));
            }
            return new JSONObject();
        });
        s.on("queryMemberCollectProduct", req -> {
            JSONObject member = req.member();
            if (!req.get("productId").isEmpty()) {
                return new JSONObject().fluentPut("isCollect", NoticeApi.collected(s, member, "COLLECT_PRODUCT", req.get("productId")) ? "1" : "0");
            }
            JSONArray products = new JSONArray();
            for (JSONObject m : rows("models")) {
                if (NoticeApi.collected(s, member, "COLLECT_PRODUCT", m.getString("fd_name"))) {
                    products.add(new JSONObject(true).fluentPut("product_logo", img(m)).fluentPut("action_busi_id", m.getString("fd_name"))
                            .fluentPut("fd_description", m.getString("fd_description")));
                }
            }
            return new JSONObject().fluentPut("products", products);
        });
        s.on("productDetail", req -> {
            JSONObject member = req.member();
            String id = req.get("product_id");
            if (find("models", "fd_name", id) == null) throw new AppServer.Refused("产品不存在");
            NoticeApi.removeCollects(s, member, "COLLECT_PRODUCT", "'" + id + "'");
            if ("1".equals(req.get("collect"))) {
                s.table("collects").add(new JSONObject().fluentPut("member_id", member.getString("id"))
                        .fluentPut("module", "COLLECT_PRODUCT").fluentPut("object_id", id));
            }
            return new JSONObject().fluentPut("result", "1".equals(req.get("collect")) ? "1" : "0");
        });
    }

    private List<JSONObject> rows(String table) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : catalogue.getJSONArray(table)) rows.add((JSONObject) o);
        return rows;
    }

    private JSONObject find(String table, String key, String value) {
        for (JSONObject row : rows(table)) if (row.getString(key).equals(value)) return row;
        return null;
    }

    private String img(JSONObject row) {
        return s.baseUrl() + (row.containsKey("img") ? row.getString("img") : row.getJSONArray("imgs").getString(0));
    }

    /** The models the request selects: new ones only when is_new is 是, then by each filter given. */
    private List<JSONObject> models(Map<String, String> p, boolean history) {
        List<JSONObject> out = new ArrayList<>();
        String key = p.getOrDefault("str_key", "").toLowerCase();
        for (JSONObject m : rows(history ? "history_models" : "models")) {
            String name = m.getString(history ? "fd_model_number" : "fd_name");
            if (!history && "是".equals(p.get("is_new")) && !"是".equals(m.getString("is_new"))) continue;
            if (!matches(p, "is_category", m.getString("category")) || !matches(p, "is_space", m.getString("space"))
                    || !matches(p, "is_series", m.getString(history ? "fd_F5" : "series")) || !matches(p, "is_region", m.getString("region"))) continue;
            if (!key.isEmpty() && !(name + m.getString("fd_description")).toLowerCase().contains(key)) continue;
            out.add(m);
        }
        return out;
    }

    private static boolean matches(Map<String, String> p, String param, String value) {
        return !p.containsKey(param) || p.get(param).equals(value);
    }

    private Map<String, List<Map<String, String>>> answer(String method, Map<String, String> p) throws AppServer.Refused {
        Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
        boolean history = method.contains("history");
        switch (method) {
            case "get01_all_category":
            case "get08_all_space":
            case "get10_history_all_category":
                String table = method.equals("get08_all_space") ? "spaces" : history ? "history_categories" : "categories";
                for (JSONObject c : rows(table)) {
                    Map<String, String> f = new HashMap<>(p);
                    f.put(table.equals("spaces") ? "is_space" : "is_category", c.getString("fd_name"));
                    if (!"是".equals(p.get("is_new")) || !models(f, history).isEmpty()) add(tables, "category", "fd_img_url", img(c), "fd_name", c.getString("fd_name"), "ID", c.getString("ID"));
                }
                break;
            case "get02_category_all_model_series":
            case "get09_space_all_model_region":
            case "get11_history_category_all_model_series":
                String drawer = method.startsWith("get02") ? "series" : method.startsWith("get09") ? "region" : "fd_F5";
                String label = method.startsWith("get02") ? "fd_name" : method.startsWith("get09") ? "fd_name2" : "fd_F5";
                LinkedHashSet<String> values = new LinkedHashSet<>();
                for (JSONObject m : models(p, history)) {
                    modelRow(tables, m, history);
                    values.add(m.getString(drawer));
                }
                int num = 0;
                for (String v : values) add(tables, drawer, "fd_num", String.valueOf(++num), label, v);
                break;
            case "get03_category_series_all_model":
            case "get14_space_region_all_model":
            case "get12_history_category_series_all_model":
            case "get07_search_model":
            case "get15_category_search_model":
            case "get16_space_search_model":
            case "get17_history_search_model":
            case "get18_history_category_search_model":
                for (JSONObject m : models(p, history)) modelRow(tables, m, history);
                break;
            case "get04_model_all_img_parameters":
            case "get13_history_model_all_img_parameters":
                JSONObject m = find(history ? "history_models" : "models", history ? "fd_model_number" : "fd_name", p.getOrDefault("is_model", ""));
                if (m == null) break;
                for (Object img : m.getJSONArray("imgs")) {
                    add(tables, "model_img", "fd_img_url", s.baseUrl() + img, history ? "fd_model_number" : "fd_name",
                            m.getString(history ? "fd_model_number" : "fd_name"), "fd_description", m.getString("fd_description"));
                }
                if (history) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (Map.Entry<String, Object> e : m.getJSONObject("history").entrySet()) row.put(e.getKey(), String.valueOf(e.getValue()));
                    tables.computeIfAbsent("history", k -> new ArrayList<>()).add(row);
                } else {
                    for (Object a : m.getJSONArray("parameters")) {
                        add(tables, "parameters", "fd_name", ((JSONObject) a).getString("fd_name"), "fd_value", ((JSONObject) a).getString("fd_value"));
                    }
                }
                break;
            case "get05_model_all_product":
            case "get06_product_stock":
                for (JSONObject model : rows("models")) {
                    for (Object o : model.getJSONArray("products")) {
                        JSONObject product = (JSONObject) o;
                        if (method.startsWith("get05") && model.getString("fd_name").equals(p.get("is_model"))) {
                            add(tables, "product", "fd_MAKTX", product.getString("fd_MAKTX"), "fd_MATNR", product.getString("fd_MATNR"));
                        } else if (method.startsWith("get06") && product.getString("fd_MATNR").equals(p.get("is_pruduct"))) {
                            add(tables, "stock", "LABST", product.getString("LABST"));
                        }
                    }
                }
                break;
            default:
                throw new AppServer.Refused("未知方法 " + method);
        }
        return tables;
    }

    private void modelRow(Map<String, List<Map<String, String>>> tables, JSONObject m, boolean history) {
        add(tables, "model", "fd_img_url", img(m), history ? "fd_model_number" : "fd_name",
                m.getString(history ? "fd_model_number" : "fd_name"), "fd_description", m.getString("fd_description"));
    }

    private static void add(Map<String, List<Map<String, String>>> tables, String table, String... fields) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) row.put(fields[i], fields[i + 1]);
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
    }

    /** POST of a SOAP envelope: the body's element is the method, its children the parameters. */
    void handle(HttpExchange ex) throws IOException {
        String method = "";
        String xml;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(AppServer.readAll(ex.getRequestBody())))
                    .getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
            Map<String, String> params = new HashMap<>();
            Element call = null;
            for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) call = (Element) n;
            method = call.getLocalName();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) params.put(n.getLocalName(), n.getTextContent());
            }
            Map<String, List<Map<String, String>>> tables;
            synchronized (s) {
                tables = answer(method, params);
            }
            StringBuilder rows = new StringBuilder();
            for (Map.Entry<String, List<Map<String, String>>> t : tables.entrySet()) {
                int order = 0;
                for (Map<String, String> row : t.getValue()) {
                    rows.append('<').append(t.getKey()).append(" diffgr:id=\"").append(t.getKey()).append(order + 1)
                            .append("\" msdata:rowOrder=\"").append(order++).append("\">");
                    for (Map.Entry<String, String> f : row.entrySet()) {
                        rows.append('<').append(f.getKey()).append('>').append(escape(f.getValue())).append("</").append(f.getKey()).append('>');
                    }
                    rows.append("</").append(t.getKey()).append('>');
                }
            }
            // This schema names only NewDataSet, with no tables or columns, whereas the inline
            // schema of a serialized .NET DataSet declares each table and the types of its
            // columns.
            xml = "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                    + "<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"NewDataSet\"/></xs:schema>"
                    + "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">"
                    + "<NewDataSet xmlns=\"\">" + rows + "</NewDataSet></diffgr:diffgram></" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            xml = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + xml + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static String escape(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
