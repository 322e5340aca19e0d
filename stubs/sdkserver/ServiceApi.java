/*
 * Stand-in for the SDK server's customer service endpoints (part of the SdkServer stand-in):
 * question types, picture uploads, the user's tickets with their replies, and the VIP config with
 * its background picture. Tickets belong to the user_id the request carries; a ticket is open
 * ("1") until its user closes it ("2").
 */
package sdkserver;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static sdkserver.SdkServer.fail;
import static sdkserver.SdkServer.ok;

public class ServiceApi {
    private static final String VIP_BACKGROUND = "/service/vip_bg.png";

    public final List<Map<String, Object>> types = new ArrayList<>();
    public final List<Map<String, Object>> tickets = new ArrayList<>();
    /** Uploaded pictures by id. */
    public final Map<String, byte[]> uploads = new HashMap<>();

    public ServiceApi(SdkServer server) throws IOException {
        for (String name : new String[]{"Account", "Payment", "Bug report", "Other"}) {
            types.add(map("id", String.valueOf(types.size() + 1), "name", name));
        }
        server.route("/feedback/types", req -> ok(types));
        server.route("/service/upload", this::upload);
        server.route("/feedback/post", this::post);
        server.route("/feedback/list", this::list);
        server.route("/feedback/list/*", this::detail);
        server.route("/feedback/replies", this::replies);
        server.route("/feedback/reply", req -> reply(req, req.get("content")));
        server.route("/feedback/continue", req -> reply(req, req.get("reply")));
        server.route("/feedback/close", this::close);

        List<Map<String, Object>> contacts = new ArrayList<>();
        contacts.add(map("name", "LINE", "content", "@gpgat_vip"));
        contacts.add(map("name", "Email", "content", "vip@gpgat.example"));
        server.config.put("vip_config", map("status", 1,
                "background_url", "http://127.0.0.1:" + server.port() + VIP_BACKGROUND, "contacts", contacts));
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0xEEC883));
        graphics.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.serve(VIP_BACKGROUND, "image/png", png.toByteArray());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private Map<String, Object> upload(SdkServer.Req req) {
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) {
            return fail(400, "no picture");
        }
        String id = "pic" + (uploads.size() + 1);
        uploads.put(id, file);
        return ok(map("id", id));
    }

    private Map<String, Object> post(SdkServer.Req req) {
        String content = req.get("content").isEmpty() ? req.get("description") : req.get("content");
        if (req.get("user_id").isEmpty()) {
            return fail(401, "not logged in");
        }
        if (content.isEmpty() || types.stream().noneMatch(type -> type.get("id").equals(req.get("type")))) {
            return fail(400, "no content or unknown type");
        }
        if (unknownPicture(req)) {
            return fail(400, "no such picture");
        }
        tickets.add(map("id", tickets.size() + 1, "user_id", req.get("user_id"), "type", req.get("type"),
                "title", req.get("title"), "content", content, "images", req.get("images"),
                "contact", req.get("contact"), "app_name", req.get("app_name"), "server", req.get("server"),
                "role_name", req.get("role_name"), "role_id", req.get("role_id"), "status", "1",
                "created_at", now(), "replies", new ArrayList<Map<String, Object>>()));
        return ok(null);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The user's tickets, newest first, one page of them. */
    private Map<String, Object> list(SdkServer.Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> ticket : tickets) {
            if (ticket.get("user_id").equals(req.get("user_id"))) {
                mine.add(ticket);
            }
        }
        Collections.reverse(mine);
        int size = number(req.get("pageSize"), 30);
        int from = Math.min(mine.size(), (number(req.get("page"), 1) - 1) * size);
        return ok(map("items", mine.subList(from, Math.min(mine.size(), from + size)), "total", mine.size()));
    }

    private static int number(String text, int otherwise) {
        return text.matches("[1-9][0-9]{0,5}") ? Integer.parseInt(text) : otherwise;
    }

    /** The request's user's ticket of that id, or null. */
    private Map<String, Object> ticket(SdkServer.Req req, String id) {
        for (Map<String, Object> ticket : tickets) {
            if (String.valueOf(ticket.get("id")).equals(id) && ticket.get("user_id").equals(req.get("user_id"))) {
                return ticket;
            }
        }
        return null;
    }

    /** The feedback module's detail, its id the last part of the path. */
    private Map<String, Object> detail(SdkServer.Req req) {
        Map<String, Object> ticket = ticket(req, req.path.substring(req.path.lastIndexOf('/') + 1));
        if (ticket == null) {
            return fail(404, "no such feedback");
        }
        return ok(map("title", ticket.get("title"), "description", ticket.get("content"),
                "can_reply", "1".equals(ticket.get("status")) ? "1" : "0"));
    }

    /**
     * A ticket's replies. Customer service asks with id and takes them in an object; the feedback
     * module asks with feedback_id and takes the bare list.
     */
    private Map<String, Object> replies(SdkServer.Req req) {
        String feedbackId = req.get("feedback_id");
        Map<String, Object> ticket = ticket(req, feedbackId.isEmpty() ? req.get("id") : feedbackId);
        if (ticket == null) {
            return fail(404, "no such feedback");
        }
        return ok(feedbackId.isEmpty() ? map("replies", ticket.get("replies")) : ticket.get("replies"));
    }

    private Map<String, Object> reply(SdkServer.Req req, String content) {
        Map<String, Object> ticket = ticket(req, req.get("id"));
        if (ticket == null) {
            return fail(404, "no such feedback");
        }
        if (content.isEmpty() || !"1".equals(ticket.get("status"))) {
            return fail(400, "no content or the feedback is closed");
        }
        if (unknownPicture(req)) {
            return fail(400, "no such picture");
        }
        reply(ticket, "1", content).put("images", req.get("images"));
        return ok(null);
    }

    /** Whether the request names a picture that was not uploaded. */
    private boolean unknownPicture(SdkServer.Req req) {
        return !req.get("images").isEmpty() && !uploads.containsKey(req.get("images"));
    }

    /** Adds a reply: type "1" from the user, "2" from customer service. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> reply(Map<String, Object> ticket, String type, String content) {
        Map<String, Object> reply = map("type", type, "content", content, "created_at", now());
        ((List<Map<String, Object>>) ticket.get("replies")).add(reply);
        return reply;
    }

    private Map<String, Object> close(SdkServer.Req req) {
        Map<String, Object> ticket = ticket(req, req.get("id"));
        if (ticket == null) {
            return fail(404, "no such feedback");
        }
        ticket.put("status", "2");
        return ok(null);
    }
}
