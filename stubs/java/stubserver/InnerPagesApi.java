// Stand-in API server: the functionIds of one part of the module (see StubApiServer).
package stubserver;

final class InnerPagesApi {

    private InnerPagesApi() {
    }

    static void register() {
    }
}
