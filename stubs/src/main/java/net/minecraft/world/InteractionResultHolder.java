// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.world;

public class InteractionResultHolder<T> {

    /**
     * Lacks Minecraft's FAIL and CONSUME_PARTIAL results.
     */
    public enum Result { SUCCESS, CONSUME, PASS }

    private final Result result;
    private final T object;

    private InteractionResultHolder(Result result, T object) {
        this.result = result;
        this.object = object;
    }

    /** sidedSuccess: SUCCESS on the client, CONSUME on the server */
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean isClientSide) {
        return new InteractionResultHolder<>(isClientSide ? Result.SUCCESS : Result.CONSUME, object);
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(Result.PASS, object);
    }

    public Result getResult() {
        return result;
    }

    public T getObject() {
        return object;
    }
}
