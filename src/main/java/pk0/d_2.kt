package pk0

interface d_2 : vk0.c_2 {
    /**
     * n_2 implements this by returning its constructor's class.
     */
    fun a(): Class<*>
}
