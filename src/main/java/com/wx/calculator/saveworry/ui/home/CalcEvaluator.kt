package com.wx.calculator.saveworry.ui.home

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Evaluates the sums the keypad types: + − × ÷, postfix %, ^, √, brackets, π and
 * sin cos tan (degrees), ln, lg. A number next to a bracket, π or a function multiplies.
 * A bad sum, division by zero or a result that is no number throws ArithmeticException.
 */
class CalcEvaluator private constructor(private val s: String) {
    private var i = 0

    companion object {
        @JvmStatic
        fun eval(expr: String): Double {
            val p = CalcEvaluator(expr.replace(" ", ""))
            val v = p.sum()
            if (p.i < p.s.length || !v.isFinite()) throw ArithmeticException("bad sum: $expr")
            return v
        }

        /** Rounds half up to [places] decimals; 0 is smart: at most 10 places, trailing zeros dropped. */
        @JvmStatic
        fun format(v: Double, places: Int): String {
            val d = BigDecimal.valueOf(v)
            return if (places > 0) d.setScale(places, RoundingMode.HALF_UP).toPlainString()
            else d.setScale(10, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        }
    }

    private fun eat(vararg c: Char): Boolean {
        if (i < s.length && s[i] in c) {
            i++
            return true
        }
        return false
    }

    private fun sum(): Double {
        var v = product()
        while (true) v = when {
            eat('+') -> v + product()
            eat('−', '-') -> v - product()
            else -> return v
        }
    }

    private fun product(): Double {
        var v = unary()
        while (true) v = when {
            eat('×', '*') -> v * unary()
            eat('÷', '/') -> unary().let { if (it == 0.0) throw ArithmeticException("division by zero") else v / it }
            i < s.length && (s[i].isDigit() || s[i] in "(π√" || s[i] in 'a'..'z') -> v * unary()
            else -> return v
        }
    }

    private fun unary(): Double = when {
        eat('−', '-') -> -unary()
        eat('+') -> unary()
        else -> power()
    }

    private fun power(): Double {
        val base = postfix()
        return if (eat('^')) base.pow(unary()) else base
    }

    private fun postfix(): Double {
        var v = atom()
        while (eat('%')) v /= 100
        return v
    }

    private fun atom(): Double {
        if (eat('(')) {
            val v = sum()
            if (!eat(')')) throw ArithmeticException("missing )")
            return v
        }
        if (eat('π')) return PI
        if (eat('√')) return sqrt(postfix())
        val start = i
        while (i < s.length && s[i] in 'a'..'z') i++
        if (i > start) {
            val name = s.substring(start, i)
            val x = atom()
            return when (name) {
                "sin" -> sin(Math.toRadians(x))
                "cos" -> cos(Math.toRadians(x))
                "tan" -> tan(Math.toRadians(x))
                "ln" -> ln(x)
                "lg" -> log10(x)
                else -> throw ArithmeticException("unknown function")
            }
        }
        while (i < s.length && (s[i].isDigit() || s[i] == '.')) i++
        return s.substring(start, i).toDoubleOrNull() ?: throw ArithmeticException("number expected")
    }
}
