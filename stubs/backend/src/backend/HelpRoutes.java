/* The backend stand-in's help endpoint (see Backend): keeps each help ticket sent. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Ticket ids count up from the table's size, so the first is "1".
 */
final class HelpRoutes {
    private HelpRoutes() {
    }

    static void register() {
        Backend.route("help/submit_ticket", request -> {
            JsonArray tickets = Backend.table("help_tickets");
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", String.valueOf(tickets.size() + 1));
            for (String field : new String[]{"subject", "description", "email", "phone", "category"}) {
                ticket.addProperty(field, request.param(field, ""));
            }
            tickets.add(ticket);
            return Backend.envelope("Issue submitted", null);
        });
    }
}
