package com.zenvavo.calcreader

import com.zenvavo.calcreader.service.ServiceLocator

// Each test starts from the files of its own app: drop the libraries a previous test opened
fun forgetOpenLibraries() {
    ServiceLocator::class.java.getDeclaredField("managers").apply { isAccessible = true }
        .let { (it.get(ServiceLocator) as MutableMap<*, *>).clear() }
}
