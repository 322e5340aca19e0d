/*
 * Stand-in for the SDK server's Google Play payment endpoints (part of the SDK server stand-in):
 * the orders for the game's payments and the purchases that pay them, in memory. The Google pay
 * requests all come to the pay URL of the SDK config, each naming its action.
 */
package sdkserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static sdkserver.SdkServer.fail;
import static sdkserver.SdkServer.ok;

public class PayApi {

    /** A user's order for a product; paid by one purchase of that product. */
    public static class Order {
        public final String userId;
        public final String productId;
        /** The token of the purchase that paid it; null while unpaid. */
        public String purchaseToken;
        /** The client has reported the purchase consumed. */
        public boolean consumed;

        Order(String userId, String productId) {
            this.userId = userId;
            this.productId = productId;
        }
    }

    /** The orders by mg order id. */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Gift purchases taken, by purchase token: the user id. */
    public final Map<String, String> gifts = new LinkedHashMap<>();

    public PayApi(SdkServer server) {
        server.route("/pay/google", this::google);
        server.route("/pay/gift/send", this::gift);
    }

    /**
     * create_order makes an unpaid order. The others bring a purchase for an order of the user's,
     * which must be of the order's product: send pays an unpaid order; consume_send (a purchase
     * sent again) and check (the purchase is consumed) also accept the order paid by that very
     * purchase.
     */
    private Map<String, Object> google(SdkServer.Req req) {
        String action = req.get("action");
        if (action.equals("create_order")) {
            return createOrder(req);
        }
        Order order = orders.get(req.get("order_id"));
        if (order == null || !order.userId.equals(req.get("user_id"))) {
            return fail(12003, "no such order");
        }
        JSONObject purchase = JSON.parseObject(req.get("purchase_data"));
        if (purchase == null || !order.productId.equals(purchase.getString("productId"))) {
            return fail(12004, "the purchase is not of the order's product");
        }
        String token = req.get("purchase_token");
        switch (action) {
            case "send":
                if (order.purchaseToken != null) {
                    return fail(12005, "the order is paid already");
                }
                break;
            case "consume_send":
            case "check":
                if (order.purchaseToken != null && !order.purchaseToken.equals(token)) {
                    return fail(12005, "the order is paid already");
                }
                break;
            default:
                return fail(404, "no such action: " + action);
        }
        order.purchaseToken = token;
        order.consumed |= action.equals("check");
        return ok(orderInfo(req.get("order_id"), order.consumed ? "" : "PurchaseFromGoogleNotConsumed"));
    }

    private Map<String, Object> createOrder(SdkServer.Req req) {
        if (req.get("user_id").isEmpty()) {
            return fail(12001, "log in first");
        }
        if (req.get("google_pay_id").isEmpty()) {
            return fail(12002, "no product");
        }
        String id = String.format("MG%06d", orders.size() + 1);
        orders.put(id, new Order(req.get("user_id"), req.get("google_pay_id")));
        return ok(orderInfo(id, ""));
    }

    /** A permanent item's purchase, which belongs to no order: each is taken once. */
    private Map<String, Object> gift(SdkServer.Req req) {
        if (req.get("user_id").isEmpty()) {
            return fail(12001, "log in first");
        }
        if (gifts.putIfAbsent(req.get("purchase_token"), req.get("user_id")) != null) {
            return fail(12005, "the purchase was sent already");
        }
        return ok(orderInfo("", ""));
    }

    private static Map<String, Object> orderInfo(String orderId, String msg) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_id", orderId);
        info.put("code", 0);
        info.put("msg", msg);
        return info;
    }
}
