/*
 * Wraps a two-argument block and its receiver as an object from which the block runs once, and
 * unwraps one continuation type. createCoroutine passes completion through h_2.a first. If block
 * is a z5.a_2, m builds the result. Otherwise an anonymous j_2 or z5.d_2 subclass is built, chosen
 * by whether the context equals x5.h_2.m. interceptedContinuation returns s() of a z5.d_2 and any
 * other argument unchanged.
 */
package coroutines;

import f6.p_2;

import g6.q_2;

import v5.n_2;
import v5.s_2;

import x5.g_2;

import z5.h_2;
import z5.j_2;

class CoroutineIntrinsics {
    public static <R, T> x5.d_2<s_2> createCoroutine(p_2<? super R, ? super x5.d_2<? super T>, ? extends Object> block, final R receiver, final x5.d_2<? super T> completion) {
        x5.d_2 intercepted = h_2.a(completion);
        x5.d_2 coroutine;
        if(block instanceof z5.a_2){
            coroutine = (x5.d_2)((z5.a_2)block).m(receiver, intercepted);
        }else {
            final g_2 context = (g_2)intercepted.c();
            // A final copy is taken so the anonymous classes below can capture the block.
            final p_2<? super R, ? super x5.d_2<? super T>, ? extends Object> blockCopy = block;
            // The choice depends only on the context. Identity with x5.h_2.m gives a j_2 subclass;
            // any other context gives a z5.d_2 subclass, which also receives the context.
            if(context == x5.h_2.m) {
                coroutine = new j_2(intercepted) {
                    private int label;

                    @Override
                    protected Object p(Object result) {
                        Object it = result;
                        // label tracks progress. The first call moves to 1 and runs the block. The
                        // second moves to 2 and returns result unchanged. Any later call throws
                        // IllegalStateException.
                        switch(this.label) {
                            case 0:
                                this.label = 1;
                                n_2.b(it);
                                // The block is passed through q_2.a with 2 as the second argument
                                // and invoked as k(receiver, this). Its return value goes straight
                                // back to the caller of p.
                                return ((p_2)q_2.a((Object)blockCopy, 2)).k(receiver, this);
                            case 1:
                                this.label = 2;
                                n_2.b(it);
                                return it;
                            default:
                                throw new IllegalStateException(((CharSequence)"This coroutine had already completed").toString());
                        }
                    }
                };
            } else {
                coroutine = new z5.d_2(intercepted, context) {
                    private int label;
                    @Override
                    protected Object p(Object result) {
                        Object it = result;
                        // Same three states as the j_2 branch: run the block, then hand back
                        // result, then throw on any further call.
                        switch(this.label) {
                            case 0:
                                this.label = 1;
                                n_2.b(it);
                                return ((p_2)q_2.a((Object)blockCopy, 2)).k(receiver, this);
                            case 1:
                                this.label = 2;
                                n_2.b(it);
                                return it;
                            default:
                                throw new IllegalStateException(((CharSequence)"This coroutine had already completed").toString());
                        }
                    }
                };
            }
        }
        return coroutine;
    }

    public static <T> x5.d_2<T> interceptedContinuation(x5.d_2<? super T> receiver) {
        z5.d_2 impl;
        if (receiver instanceof z5.d_2){
            impl = (z5.d_2)receiver;
        }else {
            impl = null;
        }
        // A receiver of any other type, including null, is returned unchanged.
        return impl != null ? (x5.d_2<T>) impl.s() : (x5.d_2<T>) receiver;
    }
}
