/*
 * The wire part's stand-in routes: the JCE dispatch (see Jce) for POSTed request packages to any host, then the net
 * part's routes (NetRoutes: downloads, sign-in).
 */
package standin;

public final class WireHandlers implements StandInServer.Part {

    @Override
    public void register(StandInServer server) {
        server.route(null, "/", new StandInServer.Handler() {
            @Override
            public byte[] handle(StandInServer.Request request) throws Exception {
                return Jce.answer(request);
            }
        });
        NetRoutes.register(server);
    }
}
