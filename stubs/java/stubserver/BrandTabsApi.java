// Stand-in API server: the functionIds of one part of the module (see StubApiServer).
package stubserver;

final class BrandTabsApi {

    private BrandTabsApi() {
    }

    static void register() {
    }
}
